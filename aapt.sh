#!/usr/bin/env bash
# Unpacks the androidx AARs that maven-dependency-plugin copied to target/aar, puts their classes on
# the class path, and builds the resources with Debian's aapt into target/resources.ap_ and the
# libraries' R classes. com.selvotec.chat.R is hand-written: public.xml keeps its ids.
set -e
cd target
mkdir -p classes test-classes gen public/values
# public.xml gives each resource that src/main/res defines or names the id that R.java gives it.
awk '/final class/ {t = $5} /static int/ {sub(";", "", $6); print t, $4, $6}' \
    ../src/main/java/com/selvotec/chat/R.java | {
  echo '<resources>'
  while read -r t n v; do
    [ "$t" = style ] && n=${n//_/.}
    ls ../src/main/res/*/"$n".* >/dev/null 2>&1 || grep -rq "[/\"]$n\"" ../src/main/res || continue
    [ "$t" = id ] && echo "<item type=\"id\" name=\"$n\"/>"
    printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$v"
  done
  echo '</resources>'
} > public/values/public.xml
res=""
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  out=classes
  case $a in *monitor*|*espresso*) out=test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ]; then
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/' "$d/res/values/values.xml"
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S public $res -J gen -F resources.ap_ --custom-package androidx.core \
  --extra-packages androidx.fragment:androidx.recyclerview:androidx.wear:androidx.savedstate:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel
javac -nowarn -d classes $(find gen -name '*.java')

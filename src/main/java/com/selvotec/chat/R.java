package com.selvotec.chat;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131558429;
        public static int activity_chat = 2131558428;
        public static int activity_settings = 2131558430;
        public static int fragment_profile = 2131558451;
        public static int fragment_messages = 2131558450;
        public static int fragment_contacts = 2131558448;
        public static int fragment_discover = 2131558449;
        public static int fragment_ai = 2131558447;
        public static int item_contact = 2131558455;
        public static int item_chat_list = 2131558454;
        public static int item_message_user = 2131558457;
        public static int item_message_ai = 2131558456;
    }

    public static final class id {
        private id() {}
        public static int viewPager = 2131362309;
        public static int titleBar = 2131362287;
        public static int titleText = 2131362289;
        public static int backBtn = 2131361887;
        public static int nameText = 2131362115;
        public static int timeText = 2131362285;
        public static int previewText = 2131362171;
        public static int messageText = 2131362078;
        public static int avatarText = 2131361886;
        public static int recyclerView = 2131362178;
        public static int inputLayout = 2131362032;
        public static int inputText = 2131362033;
        public static int sendBtn = 2131362213;
        public static int contactList = 2131361927;
        public static int searchEdit = 2131362199;
        public static int chatList = 2131361913;
        public static int settingsItem = 2131362214;
        public static int favoritesItem = 2131361988;
        public static int momentsItem = 2131362082;
        public static int aboutItem = 2131361806;
        public static int aiChatList = 2131361865;
        public static int aiInput = 2131361866;
        public static int aiSendBtn = 2131361867;
        public static int saveBtn = 2131362188;
        public static int apiKeyEdit = 2131361877;
        public static int apiUrlEdit = 2131361878;
        public static int modelEdit = 2131362081;
        public static int promptEdit = 2131362174;
        public static int dotsLayout = 2131361961;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131230937;
        public static int ic_launcher_foreground = 2131230938;
        public static int bg_avatar = 2131230901;
        public static int bg_card = 2131230902;
        public static int bg_input = 2131230903;
        public static int bg_search = 2131230907;
        public static int bg_message_user = 2131230906;
        public static int bg_message_ai = 2131230905;
        public static int bg_user_bubble = 2131230909;
        public static int bg_ai_bubble = 2131230899;
        public static int bg_ai_input = 2131230900;
        public static int bg_send_btn = 2131230908;
        public static int dot_active = 2131230924;
        public static int dot_inactive = 2131230925;
        public static int ic_send = 2131230947;
        public static int ic_settings = 2131230948;
        public static int bg_input_white = 2131230904;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131820572;
    }

    public static final class style {
        private style() {}
        public static int Theme_SelvoTecChat = 2131886626;
    }
}

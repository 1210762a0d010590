// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.framework;

/**
 * A share/sign-in platform (WeChat, QQ, ...). Its client app is not installed here, so every
 * action answers the listener's onError and nobody is signed in.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /** The action code that ShareSDK gives a profile read. */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * The flag is only stored and shown by toString here, whereas ShareSDK uses it to choose web
     * authorization instead of the platform's client app.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reading the user's profile needs the platform client, with or without SSO.
     */
    public void showUser(String account) {
        // Every call ends in onError here and never reaches onComplete, whereas ShareSDK reads the
        // profile and hands it to onComplete as a map when it succeeds.
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException(name + " client is not installed"));
        }
    }

    @Override
    public String toString() {
        return "Platform[" + name + (ssoDisabled ? ", no SSO" : "") + "]";
    }

    /**
     * What a share carries.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;
        private String comment;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getComment() {
            return comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}

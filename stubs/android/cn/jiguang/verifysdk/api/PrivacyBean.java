package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the carrier one-tap sign-in SDK: one agreement shown on the auth page.
 */
public class PrivacyBean {
    String name;
    String url;
    String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}

package com.garritec.customcontrol.webview;

/**
 * The client of the lecture and e-book web views; the screens add their own page and link
 * handling on top of SecureWebViewClient.
 */
public class LectureWebViewClient extends SecureWebViewClient {

    public LectureWebViewClient(boolean localContentOnly) {
        super(localContentOnly);
    }
}

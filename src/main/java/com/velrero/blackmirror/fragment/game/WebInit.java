/*
 * Handshake reply to the page's InitEnd; it is published under the name "WebInit" and carries a
 * default InitReq.
 */
package com.velrero.blackmirror.fragment.game;

class WebInit {
    public WebInit() {
        InitReqData = new InitReq();
    }

    public InitReq InitReqData;
}

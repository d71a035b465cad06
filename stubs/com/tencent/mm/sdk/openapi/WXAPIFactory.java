/* Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi, not served by any registry):
   createWXAPI, as ShareWeChart calls it. The stand-in service answers plainly
   (WeChat installed, this API supported, Moments supported, registration accepted) and keeps every
   request sent, in order, for whoever wants to see what was shared (getSentRequests). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 生成 IWXAPI,并记下所有发出的请求。
 */
public final class WXAPIFactory {

    /** The API level the stand-in service reports: Moments sharing is supported from 0x21020001. */
    static final int SUPPORTED_API = 0x21020001;

    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new ServiceApi();
    }

    /** Every request sent through any IWXAPI so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<BaseReq>(SENT));
        }
    }

    public static void clearSentRequests() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    private static final class ServiceApi implements IWXAPI {
        private String registeredAppId;

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
            registeredAppId = null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            synchronized (SENT) {
                SENT.add(req);
            }
            return true;
        }
    }
}

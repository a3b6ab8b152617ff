// Stand-in for the Pangle ad SDK's configuration (ad services are not rebuilt here): the stand-in needs no app id.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

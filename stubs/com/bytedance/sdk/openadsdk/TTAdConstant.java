// Stand-in for the Pangle ad SDK's constants (ad services are not rebuilt here).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes { CUSTOMIZE_SCENES }
}

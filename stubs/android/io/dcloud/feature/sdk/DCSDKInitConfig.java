// Stand-in for DCloud's SDK (not served): the options the host starts the mini-program engine with.
package io.dcloud.feature.sdk;

/**
 * build() returns the builder's one config object, so setters called afterwards still change it.
 */
public class DCSDKInitConfig {
    boolean capsule = true;
    String menuDefFontSize;
    String menuDefFontColor;
    String menuDefFontWeight;
    boolean enableBackground = true;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            config.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            config.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            config.menuDefFontWeight = weight;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            config.enableBackground = enable;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}

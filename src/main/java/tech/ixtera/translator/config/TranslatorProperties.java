package tech.ixtera.translator.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 翻译配置属性
 * Bound from "translator.*", e.g. translator.default-language=en.
 */
@ConfigurationProperties(prefix = "translator")
public class TranslatorProperties {

    /**
     * Used when the request names no language.
     */
    private String defaultLanguage = "zh-CN";

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}

/*
 * Answers translations from an in-memory three-level map, from type to code to language tag to
 * text, filled once in the static block with one code each for the "depart" and "user" types.
 * translate walks the three levels and falls back to the code itself.
 */
package tech.ixtera.translator.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 默认翻译服务实现
 * 提供简单的翻译字典实现
 *
 */
@Service
public class DefaultTranslationService implements TranslationService {

    // 简单的翻译字典，实际项目中应该从数据库或配置文件中加载
    private static final Map<String, Map<String, Map<String, String>>> TRANSLATION_DICTIONARY = new HashMap<>();

    static {
        // depart类型的翻译字典
        Map<String, String> departTranslations = new HashMap<>();
        // Language keys are exact tags matched by equals, so a request for "ja-JP" finds nothing
        // here and gets the code back unchanged.
        departTranslations.put("zh-CN", "技术部");
        departTranslations.put("en", "Technical Department");
        departTranslations.put("ja", "技術部");
        TRANSLATION_DICTIONARY.put("depart", Map.of("IT-001", departTranslations));

        // user类型的翻译字典
        Map<String, String> userTranslations = new HashMap<>();
        userTranslations.put("zh-CN", "张三");
        userTranslations.put("en", "Zhang San");
        userTranslations.put("ja", "ザンサン");
        TRANSLATION_DICTIONARY.put("user", Map.of("1", userTranslations));
    }

    @Override
    public String translate(String type, String code, String targetLanguage) {
        Map<String, Map<String, String>> translations = TRANSLATION_DICTIONARY.get(type);
        // The null check on code comes before containsKey because the Map.of maps throw
        // NullPointerException on a null key; each level is checked before the next get.
        if (translations != null && code != null && translations.containsKey(code) &&
            translations.get(code).containsKey(targetLanguage)) {
            return translations.get(code).get(targetLanguage);
        }
        // A missing type, code or language returns the code unchanged, e.g. ("user", "2", "en")
        // gives "2", and a null code gives null.
        return code; // 如果没有找到翻译，返回原始代码
    }
}

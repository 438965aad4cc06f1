package tech.ixtera.translator.service;

/**
 * 翻译服务接口
 * 用于管理翻译逻辑
 *
 */
public interface TranslationService {
    /**
     * 翻译方法
     *
     * @param type 翻译类型
     * @param code 翻译代码
     * @param targetLanguage 目标语言
     * @return 翻译后的文本
     */
    String translate(String type, String code, String targetLanguage);
}

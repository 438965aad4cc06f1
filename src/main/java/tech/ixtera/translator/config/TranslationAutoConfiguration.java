/*
 * Wires the translator. It imports TranslatorConfig and WebConfig, binds TranslatorProperties, and
 * declares the translation service, the language interceptor and the response processor. Each bean
 * is @ConditionalOnMissingBean, so an application bean of the same type takes its place.
 */
package tech.ixtera.translator.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import tech.ixtera.translator.advice.ResponseTranslationProcessor;
import tech.ixtera.translator.interceptor.LanguageIdentificationInterceptor;
import tech.ixtera.translator.service.DefaultTranslationService;
import tech.ixtera.translator.service.TranslationService;

@Configuration
@Import({TranslatorConfig.class, WebConfig.class})
@EnableConfigurationProperties(TranslatorProperties.class)
public class TranslationAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public TranslationService translationService() {
        return new DefaultTranslationService();
    }

    @Bean
    @ConditionalOnMissingBean
    public LanguageIdentificationInterceptor languageIdentificationInterceptor() {
        return new LanguageIdentificationInterceptor();
    }

    @Bean
    @ConditionalOnMissingBean
    public ResponseTranslationProcessor responseTranslationProcessor(
            TranslationService translationService, TranslatorProperties translatorProperties) {
        // Spring supplies both arguments from the context, so a custom TranslationService bean,
        // when present, is the one injected here.
        return new ResponseTranslationProcessor(translationService, translatorProperties);
    }
}

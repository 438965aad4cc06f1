/*
 * Registers the language interceptor for every path. Its preHandle therefore stores the requested
 * language before each handler runs, and the response processor can read it when the body is
 * written. The interceptor is injected from the context.
 */
package tech.ixtera.translator.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import tech.ixtera.translator.interceptor.LanguageIdentificationInterceptor;

/**
 * Web配置
 * 配置拦截器
 *
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Autowired
    private LanguageIdentificationInterceptor languageIdentificationInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(languageIdentificationInterceptor)
                .addPathPatterns("/**");
    }
}

/*
 * Runs before each handler, derives a language tag from the request and stores it as a request
 * attribute under REQUESTED_LANGUAGE_KEY, where ResponseTranslationProcessor reads it.
 */
package tech.ixtera.translator.interceptor;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 语言识别拦截器
 * 用于识别请求的语言并存储到请求attribute中
 *
 */
@Component
public class LanguageIdentificationInterceptor implements HandlerInterceptor {

    public static final String REQUESTED_LANGUAGE_KEY = "requested_language";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // 仅从Accept-Language请求头获取语言信息
        String acceptLanguage = request.getHeader("Accept-Language");
        // Stays null when the header is missing or blank, and that null is still stored, so the
        // processor falls back to the header or the default language.
        String requestedLanguage = null;
        
        if (acceptLanguage != null && !acceptLanguage.trim().isEmpty()) {
            // 使用Locale直接解析Accept-Language
            try {
                // getLocale relies on the container's parsing of Accept-Language and gives the
                // most preferred locale; e.g. "en-US,en;q=0.9" gives "en-US", and "ja" with no
                // country gives "ja".
                Locale locale = request.getLocale();
                requestedLanguage = locale.getLanguage() + 
                    (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
            } catch (Exception e) {
                // 如果Locale解析失败，使用zh-CN
                requestedLanguage = "zh-CN";
            }
        }

        // 将语言信息存入请求attribute
        request.setAttribute(REQUESTED_LANGUAGE_KEY, requestedLanguage);
        // Always returns true, so the request proceeds whatever the header holds.
        return true;
    }
}

/*
 * Rewrites the bodies returned by @RestController handlers just before they are serialized,
 * replacing field values with translations in the request's language. beforeBodyWrite picks the
 * language from the request attribute set by LanguageIdentificationInterceptor, then from the
 * first Accept-Language entry, then from the configured default. It hands the body to
 * processTranslation, which runs the @Translate pass and then the {{...}} template pass over the
 * same object. Both passes use reflection on the fields declared on the body's class and change
 * the object in place, so the returned reference is the body itself. Every lookup goes through the
 * injected TranslationService.
 */
package tech.ixtera.translator.advice;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import tech.ixtera.translator.annotation.Translate;
import tech.ixtera.translator.config.TranslatorProperties;
import tech.ixtera.translator.interceptor.LanguageIdentificationInterceptor;
import tech.ixtera.translator.service.TranslationService;

/**
 * 响应翻译处理器
 * 用于处理响应返回对象中字段的翻译
 *
 */
@RestControllerAdvice
public class ResponseTranslationProcessor implements ResponseBodyAdvice<Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseTranslationProcessor.class);

    private final TranslationService translationService;
    private final TranslatorProperties translatorProperties;

    /**
     * Matches {{...}} lazily with at least one character inside, so "{{a}} and {{b}}" yields the
     * two matches "a" and "b", while an empty "{{}}" stays as plain text.
     */
    private static final Pattern TEMPLATE_PATTERN = Pattern.compile("\\{\\{(.+?)\\}\\}");

    public ResponseTranslationProcessor(TranslationService translationService, TranslatorProperties translatorProperties) {
        this.translationService = translationService;
        this.translatorProperties = translatorProperties;
    }

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Applies only when the handler method's declaring class carries @RestController; other
        // response bodies are written untouched.
        return returnType.getDeclaringClass().isAnnotationPresent(RestController.class);
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        // A null body has nothing to translate and is passed on as null.
        if (body == null) {
            return null;
        }

        // 获取请求的语言
        String targetLanguage = getRequestedLanguage(request);

        // 处理翻译
        try {
            // Any failure is logged and the body is still returned, partly translated at worst, so
            // translation never makes the response fail.
            processTranslation(body, targetLanguage);
        } catch (Exception e) {
            LOGGER.error("翻译处理异常: {}", e.getMessage(), e);
        }

        return body;
    }

    /**
     * 获取请求的语言
     *
     * @param request HTTP请求
     * @return 目标语言
     */
    private String getRequestedLanguage(ServerHttpRequest request) {
        if (request instanceof ServletServerHttpRequest) {
            HttpServletRequest servletRequest = ((ServletServerHttpRequest) request).getServletRequest();
            // Reads the value the interceptor stored under REQUESTED_LANGUAGE_KEY; it is null when
            // the Accept-Language header was missing or blank.
            Object requestedLanguage = servletRequest.getAttribute(LanguageIdentificationInterceptor.REQUESTED_LANGUAGE_KEY);
            if (requestedLanguage != null && StringUtils.hasText((String) requestedLanguage)) {
                return (String) requestedLanguage;
            }

            // 如果拦截器未设置，直接从请求头获取
            String acceptLanguage = servletRequest.getHeader("Accept-Language");
            if (StringUtils.hasText(acceptLanguage)) {
                // Keeps only the first comma-separated entry, e.g. "en-US,en;q=0.9" gives "en-US";
                // this branch is reached when the attribute is absent or empty.
                return acceptLanguage.split(",")[0].trim();
            }
        }

        // Non-servlet requests, and servlet requests with neither the attribute nor the header,
        // use the configured default language.
        return translatorProperties.getDefaultLanguage();
    }

    /**
     * 处理翻译
     *
     * @param body           响应体
     * @param targetLanguage 目标语言
     */
    private void processTranslation(Object body, String targetLanguage) {
        // The annotation pass runs first, so a value it writes is still scanned by the template
        // pass and rewritten if it contains {{...}}.
        if (body == null) {
            return;
        }

        // 处理 @Translate 注解的字段
        processAnnotationTranslation(body, targetLanguage);

        // 处理 {{}} 模板字段
        processTemplateTranslation(body, targetLanguage);
    }

    /**
     * 处理注解方式的翻译
     *
     * @param obj            对象
     * @param targetLanguage 目标语言
     */
    private void processAnnotationTranslation(Object obj, String targetLanguage) {
        Class<?> clazz = obj.getClass();
        // getDeclaredFields gives only the fields declared on the body's own class; inherited
        // fields and the fields of nested objects are not visited.
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            Translate translate = field.getAnnotation(Translate.class);
            if (translate != null) {
                try {
                    // Annotated fields that are not String are skipped. For a String field the
                    // code is read through from, or from the field itself when from is blank.
                    // Example: type "user" with from "userId", where userId holds 1L, reads "1",
                    // and for language "en" the default service writes "Zhang San" into the field.
                    field.setAccessible(true);

                    // 只处理String类型字段
                    if (field.getType().equals(String.class)) {
                        // from值是表达式，需要获取实际的属性值；为空时使用字段自身的值
                        String from = StringUtils.hasText(translate.from()) ? translate.from() : field.getName();
                        // 根据表达式获取实际值
                        String code = getValueByFrom(obj, from);
                        // The result is written even when it equals the code, since the default
                        // service returns the code when it has no translation.
                        String translatedText = translationService.translate(translate.type(), code, targetLanguage);
                        field.set(obj, translatedText);
                    }
                    field.setAccessible(false);
                } catch (Exception e) {
                    // A failure on one field is logged and the loop goes on with the next field.
                    LOGGER.error("处理注解翻译异常: {}", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 处理模板方式的翻译
     *
     * @param obj            对象
     * @param targetLanguage 目标语言
     */
    private void processTemplateTranslation(Object obj, String targetLanguage) {
        Class<?> clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Every declared field is read, annotated or not; only values that are Strings are
                // scanned for placeholders.
                Object fieldValue = field.get(obj);

                if (fieldValue instanceof String) {
                    String value = (String) fieldValue;
                    String processedValue = processTemplateString(value, targetLanguage);

                    // Writes back only when a placeholder was replaced, so fields without {{...}}
                    // are not touched.
                    if (!value.equals(processedValue)) {
                        field.set(obj, processedValue);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("处理模板翻译异常: {}", e.getMessage(), e);
            }
        }
    }

    /**
     * 处理模板字符串，替换{{}}中的内容
     *
     * @param text  原始文本
     * @param targetLanguage 目标语言
     * @return 处理后的文本
     */
    private String processTemplateString(String text, String targetLanguage) {
        if (text == null) {
            return null;
        }

        Matcher matcher = TEMPLATE_PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();

        // Each match is replaced by the translation of its inner text under type "default". With
        // the default dictionary, which has no "default" type, "Dept {{IT-001}}" becomes "Dept
        // IT-001": the braces go and the code stays.
        while (matcher.find()) {
            String templateContent = matcher.group(1);
            // 默认使用"default"类型进行翻译
            String translatedText = translationService.translate("default", templateContent, targetLanguage);
            // quoteReplacement keeps $ and backslashes in the translation literal; otherwise
            // appendReplacement would read them as group references.
            matcher.appendReplacement(result, Matcher.quoteReplacement(translatedText));
        }
        // Copies the text after the last match; with no match the result equals the input.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * 根据表达式获取实际属性值
     * 
     * @param rootObject 根对象
     * @param expression 表达式，如 "text", "category.name", "user.address.city"
     * @return 属性值
     */
    private String getValueByFrom(Object rootObject, String expression) {
        try {
            Object current = rootObject;
            
            if (current == null) {
                return null;
            }
            
            // 分割表达式
            String[] parts = expression.split("\\.");
            
            // 逐级获取属性值
            for (String part : parts) {
                Field field = current.getClass().getDeclaredField(part);
                field.setAccessible(true);
                current = field.get(current);
                // A null anywhere on the path yields null; the default service then returns null
                // and the annotated field is set to null.
                if (current == null) {
                    return null;
                }
            }
            
            // 返回最终的字符串值
            return current.toString();
        } catch (Exception e) {
            LOGGER.error("根据表达式获取属性值失败: {}", expression, e);
            // A field missing along the path, including one declared only on a superclass, ends
            // here, and the expression text itself becomes the code to translate.
            return expression; // 失败时返回原表达式
        }
    }
}

package tech.ixtera.translator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 翻译注解
 * 用于标记需要进行翻译的字段
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Translate {
    /**
     * 翻译类型
     *
     * @return 翻译类型
     */
    String type() default "default";

    /**
     * 关联的字段表达式，如 "category.name"；为空时使用字段自身的值
     *
     * @return 关联字段表达式
     */
    String from() default "";
}

/*
 * Enables binding of TranslatorProperties from the application's configuration properties.
 */
package tech.ixtera.translator.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(TranslatorProperties.class)
public class TranslatorConfig {
}

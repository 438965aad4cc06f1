/*
 * Calls DefaultTranslationService directly, with no Spring context. A known type, code and
 * language give a name, and each lookup that misses gives the code back unchanged, or null for a
 * null code.
 */
package tech.ixtera.translator;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import tech.ixtera.translator.service.DefaultTranslationService;

class DefaultTranslationServiceTest {

    private final DefaultTranslationService service = new DefaultTranslationService();

    @Test
    void translatesBothBuiltInTypes() {
        assertThat(service.translate("depart", "IT-001", "en")).isEqualTo("Technical Department");
        assertThat(service.translate("user", "1", "ja")).isEqualTo("ザンサン");
    }

    @Test
    void missingTypeCodeOrLanguageGivesTheCode() {
        assertThat(service.translate("role", "1", "en")).isEqualTo("1");
        assertThat(service.translate("user", "2", "en")).isEqualTo("2");
        // Language keys must match exactly, so "en-US" does not fall back to "en".
        assertThat(service.translate("user", "1", "en-US")).isEqualTo("1");
        assertThat(service.translate("user", null, "en")).isNull();
    }
}

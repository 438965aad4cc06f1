/*
 * Starts the example application with translator.default-language set to en, then checks that a
 * request sent with no Accept-Language header gets the example user's name in English.
 */
package tech.ixtera.translator;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import tech.ixtera.translator.example.ExampleApplication;

/**
 * These args replace the "zh-CN" default of TranslatorProperties, so the request that gives "张三"
 * in ExampleApplicationTest gives "Zhang San" here.
 */
@SpringBootTest(classes = ExampleApplication.class, args = "--translator.default-language=en")
@AutoConfigureMockMvc
class DefaultLanguageSettingTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void requestWithoutLanguageUsesTheConfiguredDefault() throws Exception {
        mockMvc.perform(get("/api/test/translate/user"))
                .andExpect(jsonPath("$.userName").value("Zhang San"));
    }
}

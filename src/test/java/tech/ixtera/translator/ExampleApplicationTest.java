/*
 * Runs the example application through MockMvc. It checks that the example user's name is
 * translated into the Accept-Language of the request, and that the configured default language is
 * used when the header is missing.
 */
package tech.ixtera.translator;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import tech.ixtera.translator.example.ExampleApplication;

@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void exampleUserIsTranslatedIntoTheRequestLanguage() throws Exception {
        // The strict JSON match (true) also requires the body to hold only userId and userName,
        // with no other fields added.
        mockMvc.perform(get("/api/test/translate/user").header("Accept-Language", "en"))
                .andExpect(content().json("{\"userId\":1,\"userName\":\"Zhang San\"}", true));
    }

    @Test
    void preferredLocaleIsUsedElseTheDefaultLanguage() throws Exception {
        // "en-US" is no exact dictionary key, so the code comes back
        mockMvc.perform(get("/api/test/translate/user").header("Accept-Language", "en-US,en;q=0.8"))
                .andExpect(request().attribute("requested_language", "en-US"))
                .andExpect(jsonPath("$.userName").value("1"));
        // With no header the attribute stays unset, and the "zh-CN" default of
        // TranslatorProperties picks "张三".
        mockMvc.perform(get("/api/test/translate/user"))
                .andExpect(request().attribute("requested_language", (Object) null))
                .andExpect(jsonPath("$.userName").value("张三"));
    }
}

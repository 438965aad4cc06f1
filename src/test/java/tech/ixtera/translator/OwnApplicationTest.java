/*
 * Boots the example application with its own TranslationService bean and two controllers, then
 * checks over MockMvc how the response advice fills @Translate fields and {{...}} templates. The
 * lambda service echoes type, code and language joined by colons. Each expected value therefore
 * shows exactly what the advice looked up, and any value the advice leaves alone keeps its own
 * text.
 */
package tech.ixtera.translator;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import tech.ixtera.translator.annotation.Translate;
import tech.ixtera.translator.example.ExampleApplication;
import tech.ixtera.translator.service.TranslationService;

/**
 * An application with its own TranslationService and controllers, as a user's would have.
 */
@SpringBootTest(classes = {ExampleApplication.class, OwnApplicationTest.OwnBeans.class,
        OwnApplicationTest.ItemController.class, OwnApplicationTest.PlainController.class})
@AutoConfigureMockMvc
class OwnApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void ownTranslationServiceReplacesTheDictionary() throws Exception {
        // The same user endpoint now answers "user:1:en" instead of "Zhang San", so the supplied
        // bean is used in place of the built-in dictionary.
        mockMvc.perform(get("/api/test/translate/user").header("Accept-Language", "en"))
                .andExpect(jsonPath("$.userName").value("user:1:en"));
    }

    @Test
    void translateFieldsReadTheirFromPath() throws Exception {
        // The from path is dotted. category.name resolves to "c1", while category.code names no
        // field, so the path text itself is passed as the code. A field with no from translates
        // its own value, "c2".
        mockMvc.perform(get("/own/item").header("Accept-Language", "ja"))
                .andExpect(jsonPath("$.categoryName").value("category:c1:ja"))
                .andExpect(jsonPath("$.unresolved").value("category:category.code:ja"))
                .andExpect(jsonPath("$.own").value("category:c2:ja"));
    }

    @Test
    void templatesAreReplacedAndTheRestStays() throws Exception {
        // Each {{...}} is passed with type "default" and its inside as the code, backslash
        // included, so {{b}} becomes "default:b:ja". The text around the templates stays as
        // written.
        mockMvc.perform(get("/own/item").header("Accept-Language", "ja"))
                .andExpect(jsonPath("$.text").value("Hi default:\\$0:ja and default:b:ja!"));
    }

    @Test
    void bodiesOutsideRestControllersAreUntouched() throws Exception {
        // The same Item, returned from a @Controller with @ResponseBody, keeps categoryName
        // unfilled and its template text unchanged.
        mockMvc.perform(get("/own/plain").header("Accept-Language", "ja"))
                .andExpect(jsonPath("$.categoryName").doesNotExist())
                .andExpect(jsonPath("$.text").value("Hi {{\\$0}} and {{b}}!"));
    }

    public static class Category {
        public String name = "c1";
    }

    public static class Item {
        public Category category = new Category();
        @Translate(type = "category", from = "category.name")
        public String categoryName;
        @Translate(type = "category", from = "category.code")
        public String unresolved;
        @Translate(type = "category")
        public String own = "c2";
        public String text = "Hi {{\\$0}} and {{b}}!";
    }

    @RestController
    public static class ItemController {
        @GetMapping("/own/item")
        public Item item() {
            return new Item();
        }
    }

    @Controller
    public static class PlainController {
        @GetMapping("/own/plain")
        @ResponseBody
        public Item plain() {
            return new Item();
        }
    }

    public static class OwnBeans {
        @Bean
        public TranslationService translationService() {
            return (type, code, language) -> type + ":" + code + ":" + language;
        }
    }
}

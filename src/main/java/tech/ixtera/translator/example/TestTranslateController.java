/*
 * Example endpoint: GET /api/test/translate/user returns a User with id 1, which the response
 * processor translates because the controller is a @RestController.
 */
package tech.ixtera.translator.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试控制器
 */
@RestController
@RequestMapping("/api/test/translate")
public class TestTranslateController {

    @GetMapping("/user")
    public User getUser(){
        return new User().setUserId(1L);
    }
}

package tech.ixtera.translator.example;

import tech.ixtera.translator.annotation.Translate;

/**
 * 示例用户
 */
public class User {

    private Long userId;

    // Set from userId by the response advice, e.g. "1" gives "Zhang San" for "en".
    @Translate(type = "user", from = "userId")
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public User setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }
}

/*
 * Checks that SessionStore keeps its token and game entity across a fresh init, and that clear
 * removes both. The values are read straight from its private static fields.
 */
package com.norvarel.game.words.session;

import android.content.Context;

import com.norvarel.game.words.request.model.GameEntityInfo;
import com.norvarel.game.words.request.model.TokenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /**
     * Reads a private static field of SessionStore by reflection. get(null) works because the
     * field is static, and the caller does the cast.
     */
    private static Object held(String name) throws Exception {
        Field field = SessionStore.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void savedSessionComesBackAfterInitAndClearWipesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionStore.init(context);
        TokenInfo token = new TokenInfo();
        token.token = "t-1";
        GameEntityInfo entity = new GameEntityInfo();
        entity.gameId = "g-1";
        SessionStore.saveTokenInfo(context, token);
        SessionStore.saveGameEntityInfo(context, entity);
        // init runs again after the saves, so the asserts below check what is held after
        // re-initialization, not just after saving.
        SessionStore.init(context);
        assertEquals("t-1", ((TokenInfo) held("tokenInfo")).token);
        assertEquals("g-1", ((GameEntityInfo) held("gameEntityInfo")).gameId);

        // After clear, a fresh init must find nothing, so both fields end up null.
        SessionStore.clear(context);
        SessionStore.init(context);
        assertNull(held("tokenInfo"));
        assertNull(held("gameEntityInfo"));
    }
}

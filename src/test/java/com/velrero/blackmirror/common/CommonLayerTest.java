/*
 * Checks parts of the common layer that every request goes through: the API base address and the
 * endpoints built from it, parsing a page of folders, the phone number check, date formatting, and
 * the removal of tokens from the auth-failure log.
 */
package com.velrero.blackmirror.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.config.ApiConfig;
import com.velrero.blackmirror.config.ServerUrl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the common layer every job goes through: endpoint addresses, page parsing, phone check. */
@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    @Test
    public void endpointsFollowTheSetting() {
        // The check runs only when the base URL is set as a system property. A trailing slash is
        // added to it if missing.
        String set = System.getProperty("api.base.url");
        if (set != null) {
            assertEquals(set.endsWith("/") ? set : set + "/", ApiConfig.baseUrl);
        }
        // Endpoint constants are the base URL with their path appended, so changing the base
        // changes every endpoint.
        assertEquals(ApiConfig.baseUrl + "api/v3/user/login", ServerUrl.User.PostUserLogin);
    }

    @Test
    public void pageOfFoldersParses() {
        // The anonymous TypeReference keeps the nested generic type, so the list entries become
        // CollectionFolderBean and not plain JSON objects.
        PageDataBean<List<CollectionFolderBean>> page = JSON.parseObject(
                "{\"total\":3,\"current_page\":1,\"last_page\":2,\"data\":[{\"id\":5,\"name\":\"A\","
                        + "\"work_count\":2,\"works\":[{\"id\":9,\"image_url\":\"u\"}]}]}",
                new TypeReference<PageDataBean<List<CollectionFolderBean>>>() {});
        assertEquals(2, page.getLast_page());
        CollectionFolderBean folder = page.getData().get(0);
        assertEquals(Integer.valueOf(5), folder.getId());
        // The snake_case keys work_count and image_url map onto the camel-case getters.
        assertEquals(2, folder.getWorkCount());
        assertEquals("u", folder.getWorks().get(0).getImageUrl());
    }

    @Test
    public void phoneCheck() {
        // A number passes only with 11 digits starting with 1, so the leading 2 and the 10-digit
        // number both fail.
        assertTrue(RegexUtils.isMobileSimple("13800138000"));
        assertFalse(RegexUtils.isMobileSimple("23800138000"));
        assertFalse(RegexUtils.isMobileSimple("1380013800"));
    }

    @Test
    public void unparsedDateGivesNoText() {
        // Both formatters return null for an ISO string with a T and a Z, instead of giving
        // partial text.
        assertNull(DateUtils.getShortYearDateTime("2024-05-01T10:00:00Z"));
        assertNull(DateUtils.formatDate("2024-05-01T10:00:00Z"));
    }

    @Test
    public void bearerTokenIsNotLogged() throws Exception {
        File log = AuthFailureLogger.getLogFile(RuntimeEnvironment.getApplication());
        // The old log is deleted first, so the file read below holds only this entry.
        log.delete();
        AuthFailureLogger.logTokenChange(RuntimeEnvironment.getApplication(), "set", "login", null, null,
                "rejected header Bearer abc123");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The token after "Bearer " is replaced by a redaction marker, and the raw value does not
        // appear anywhere in the file.
        assertTrue(text.contains("Bearer_<redacted>"));
        assertFalse(text.contains("abc123"));
    }
}

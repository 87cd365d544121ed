/*
 * Checks the input rules the account screens rely on: verification codes, e-mail addresses and
 * passwords.
 */
package com.velrero.blackmirror.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the account jobs rest on: code/phone/e-mail/password checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void inputChecks() {
        // A verification code needs exactly six digits, so a letter or a five-digit code fails.
        assertTrue(Utils.isVerifyCodeValid("123456"));
        assertFalse(Utils.isVerifyCodeValid("12345a"));
        assertFalse(Utils.isVerifyCodeValid("12345"));
        assertTrue(RegexUtils.isEmail("a@b.com"));
        // An address without a domain after the @ fails.
        assertFalse(RegexUtils.isEmail("a@"));
        // Six characters pass and five fail, which puts the minimum password length at six.
        assertTrue(Utils.isPasswordValid("abc123"));
        assertFalse(Utils.isPasswordValid("abc12"));
    }
}

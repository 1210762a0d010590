package com.prirolin.activity;

import com.oa.prirolin.base.BaseActivity;

/**
 * The sign-in screen that pages open when an action needs an account; its WeChat and phone sign-in
 * views come with the account area's own files.
 */
public class LoginActivity extends BaseActivity {
}

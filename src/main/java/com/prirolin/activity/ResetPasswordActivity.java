package com.prirolin.activity;

import com.oa.prirolin.base.BaseActivity;

/**
 * The screen that SMS verification opens once the code is accepted, with the "type", "phone" and
 * "code" extras; its password form comes with the account area's own files.
 */
public class ResetPasswordActivity extends BaseActivity {
}

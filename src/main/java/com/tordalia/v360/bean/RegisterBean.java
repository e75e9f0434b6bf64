package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Reply of register; callers read only result and note.
 */
public class RegisterBean extends BaseBean {
}

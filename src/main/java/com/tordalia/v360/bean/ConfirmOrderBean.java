package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Reply of confirmOrder; callers read only result and note.
 */
public class ConfirmOrderBean extends BaseBean {
}

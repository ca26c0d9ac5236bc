package com.syrinex.oa.data;

import java.io.Serializable;

/**
 * Entry of PlayInfo's list; it carries no fields.
 */
public class Qiutong implements Serializable {
}

package com.pelvelor.frameWork;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class TBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.pribevia.android.module.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A code/name item of the local option lists, with its sub-items (e.g. a province's cities).
 */
public class LevelBean {
    public String code;
    public String name;
    public boolean isSelect;
    public List<LevelBean> subCommonConfigList = new ArrayList<>();
}

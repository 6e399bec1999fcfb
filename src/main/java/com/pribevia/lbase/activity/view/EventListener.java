/*
 * Routes view and adapter-view events to methods of a handler that are named as strings. The
 * builder calls store one method name per kind of event, and each callback passes its arguments to
 * invoke. invoke looks the method up on the handler's class or a superclass, calls it, and returns
 * its result. A kind of event with no name set is ignored.
 */
package com.pribevia.lbase.activity.view;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * 把控件事件转给handler中按名字指定的方法
 */
public class EventListener implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
    private final Object handler;
    private String clickMethod;
    private String longClickMethod;
    private String itemClickMethod;
    private String itemLongClickMethod;
    private String selectMethod;
    private String noSelectMethod;

    public EventListener(Object handler) {
        this.handler = handler;
    }

    public EventListener click(String method) {
        clickMethod = method;
        return this;
    }

    public EventListener longClick(String method) {
        longClickMethod = method;
        return this;
    }

    public EventListener itemClick(String method) {
        itemClickMethod = method;
        return this;
    }

    public EventListener itemLongClick(String method) {
        itemLongClickMethod = method;
        return this;
    }

    public EventListener select(String method) {
        selectMethod = method;
        return this;
    }

    public EventListener noSelect(String method) {
        noSelectMethod = method;
        return this;
    }

    @Override
    public void onClick(View v) {
        invoke(clickMethod, new Class[]{View.class}, v);
    }

    @Override
    public boolean onLongClick(View v) {
        // The long click is consumed only when the method returns Boolean true. A void method, or
        // no name set, yields false.
        return Boolean.TRUE.equals(invoke(longClickMethod, new Class[]{View.class}, v));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        invoke(itemClickMethod, ITEM_ARGS, parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return Boolean.TRUE.equals(invoke(itemLongClickMethod, ITEM_ARGS, parent, view, position, id));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        invoke(selectMethod, ITEM_ARGS, parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        invoke(noSelectMethod, new Class[]{AdapterView.class}, parent);
    }

    /**
     * Item methods must declare exactly these types, with primitive int and long; a method taking
     * Integer would not match.
     */
    private static final Class<?>[] ITEM_ARGS = {AdapterView.class, View.class, int.class, long.class};

    /**
     * A null or blank name returns null without any lookup. Any failure, whether a missing method
     * or an exception thrown inside the method, is rethrown as a RuntimeException.
     */
    private Object invoke(String name, Class<?>[] types, Object... args) {
        if (name == null || name.trim().length() == 0)
            return null;
        try {
            Method method = findMethod(handler.getClass(), name, types);
            // This lets private handler methods be called as well.
            method.setAccessible(true);
            return method.invoke(handler, args);
        } catch (Exception e) {
            throw new RuntimeException("no method " + name + " to handle the event in " + handler.getClass().getName(), e);
        }
    }

    private static Method findMethod(Class<?> claxx, String name, Class<?>[] types) throws NoSuchMethodException {
        // getDeclaredMethod sees only one class's own methods, so the loop climbs the
        // superclasses, and the most derived match wins.
        for (Class<?> c = claxx; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}

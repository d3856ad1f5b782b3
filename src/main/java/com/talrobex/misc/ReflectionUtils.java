/*
 * Static reflection helpers: create an instance and fill String fields from "name,value" pairs,
 * find a method by walking up the class chain, and invoke it with access checks off. The private
 * constructor throws, so the class cannot be instantiated.
 */
package com.talrobex.misc;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Keep
public final class ReflectionUtils {


  private ReflectionUtils() {
    throw new RuntimeException("工具类禁止实例化");
  }

  /**
   * Each param is split on commas, the first part naming a field declared on the class itself and
   * the second becoming its String value: "title,Hi" sets title to "Hi" and "title,a,b" sets "a".
   * The first matching param wins, and the three caught failures return null.
   */
  @SuppressWarnings("unchecked")
  public static Object getInstance(Class<?> clazz, String... params) {
    try {
      Class c = Class.forName(clazz.getName());
      Object o = c.newInstance();
      for (Field field : o.getClass().getDeclaredFields()) {
        field.setAccessible(true);
        for (String param : params) {
          String[] split = param.split(",");
          if (split[0].equals(field.getName())) {
            field.set(o, split[1]);
            break;
          }
        }
      }

      return o;

    } catch (IllegalAccessException | ClassNotFoundException | InstantiationException e) {
      return null;
    }
  }

  /**
   * Tries declared methods, then public ones including inherited, then repeats on each superclass,
   * returning null once the chain ends.
   */
  public static Method getMethod(Class<?> cls, String methodName, Class<?>[] argTypes) {
    Method method = null;
    try {
      method = cls.getDeclaredMethod(methodName, argTypes);
    } catch (NoSuchMethodException e) {
      try {
        method = cls.getMethod(methodName, argTypes);
      } catch (NoSuchMethodException e1) {
        Class superCls = cls.getSuperclass();
        if (superCls == null) return null;
        method = getMethod(superCls, methodName, argTypes);
      }
    }
    return method;
  }

  /**
   * Any failure, including a method that was not found, comes back wrapped in a RuntimeException.
   */
  public static Object invoke(Object receiver, String methodName, Class<?>[] argTypes, Object[] args) {
    try {
      Class<?> cls = receiver.getClass();
      Method method = getMethod(cls, methodName, argTypes);
      method.setAccessible(true);
      return method.invoke(receiver, args);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static Object invoke(Object receiver, String methodName, Class<?>[] argTypes) {
    return invoke(receiver, methodName, argTypes, new Object[0]);
  }

  public static Object invoke(Object receiver, String methodName) {
    return invoke(receiver, methodName, new Class[0], new Object[0]);
  }
}

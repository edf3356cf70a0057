// OPPO enterprise SDK stand-in: lists a class's public methods as "name(paramType,...)" signatures
package com.oppo.enterprise.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MethodSignature {

    public static List<String> getMethodSignatures(Class<?> clazz) {
        List<String> out = new ArrayList<>();
        for (Method m : clazz.getDeclaredMethods()) {
            if (!Modifier.isPublic(m.getModifiers())) continue;
            StringBuilder sb = new StringBuilder(m.getName()).append('(');
            Class<?>[] params = m.getParameterTypes();
            for (int i = 0; i < params.length; i++) sb.append(i > 0 ? "," : "").append(params[i].getName());
            out.add(sb.append(')').toString());
        }
        return out;
    }
}

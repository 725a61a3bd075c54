package com.gartafen.common.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * 克隆工具类
 *
 */
public class CopyUtil {
    private Kryo kryo;

    private CopyUtil(Kryo kryo){
        this.kryo = kryo;
    }

    /**
     * Any class may be copied without registration. Shared or cyclic references are not tracked,
     * and objects are created through their no-arg constructor, or without calling constructors
     * when they have none (a collection built without its constructor cannot be filled).
     */
    public static CopyUtil newInstance() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setReferences(false);
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return new CopyUtil(kryo);
    }

    /**
     * 浅拷贝
     */
    public <T> T copyShallow(T src){
        return kryo.copyShallow(src);
    }

    /**
     * 深拷贝
     */
    public <T> T copy(T src){
        return kryo.copy(src);
    }

}

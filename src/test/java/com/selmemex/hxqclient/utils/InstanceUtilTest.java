package com.selmemex.hxqclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class InstanceUtilTest {

    static class Holder<P, M> {
    }

    static class Page extends Holder<StringBuilder, Object> {
    }

    @Test
    public void createsTheTypeArgumentOfTheGivenIndex() {
        Object first = InstanceUtil.getNewInstance(new Page(), 0);
        Object second = InstanceUtil.getNewInstance(new Page(), 1);
        assertEquals(StringBuilder.class, first.getClass());
        assertEquals(Object.class, second.getClass());
        assertNull(InstanceUtil.getNewInstance(new Object(), 0));
    }
}

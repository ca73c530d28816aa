package com.dradetra.caruser;

import org.junit.Test;
import static org.junit.Assert.assertEquals;

public class SmokeTest extends AppTestCase {
    @Test
    public void appStarts() {
        assertEquals("车主生活", context().getString(R.string.app_name));
        assertEquals(com.dradetra.caruser.utils.MyApplication.class, context().getClass());
    }
}

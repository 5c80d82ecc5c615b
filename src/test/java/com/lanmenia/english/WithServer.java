package com.lanmenia.english;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Runs the course server's stand-in while the tests of a class run; each writes its own data. */
public abstract class WithServer {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }
}

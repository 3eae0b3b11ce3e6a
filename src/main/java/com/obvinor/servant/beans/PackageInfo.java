package com.obvinor.servant.beans;

import java.util.Map;

/**
 * A servant package's description: the files that verify it (path to md5), by kind.
 */
public class PackageInfo {

    private Verify verify;

    public Verify getVerify() {
        return verify;
    }

    public static class Verify {
        private Map<String, String> voices;
        private Map<String, String> motions;
        private Map<String, String> mouths;

        public Map<String, String> getVoices() {
            return voices;
        }

        public Map<String, String> getMotions() {
            return motions;
        }

        public Map<String, String> getMouths() {
            return mouths;
        }
    }
}

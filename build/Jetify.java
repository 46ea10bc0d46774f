/*
 * Part of the build (run by build/android.sh with java's single-file launch): rewrites one
 * library archive from the old support library to androidx with Jetifier's default config.
 * Usage: java -cp "target/jetifier/*" build/Jetify.java IN.aar OUT.aar
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // Arguments after the config are Jetifier's defaults: forward mode, not rewriting the
        // support library itself, fallback for unknown types, no ambiguous packages, keep
        // signatures, no data binding.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}

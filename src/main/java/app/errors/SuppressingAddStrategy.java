package app.errors;

import checks.NullChecks;

public class SuppressingAddStrategy extends platform.PlatformDefaults {
    @Override
    public final void suppress(Throwable throwable, Throwable exception) {
        NullChecks.requireNonNullParameter(throwable, "cause");
        NullChecks.requireNonNullParameter(exception, "exception");
        Integer propertyMajorJavaSpecificationVersion = VersionInfo.version;
        // Versions below 19 use the inherited strategy. A null version, or 19 and up, calls
        // Throwable.addSuppressed directly.
        if (propertyMajorJavaSpecificationVersion != null && propertyMajorJavaSpecificationVersion < 19) {
            super.suppress(throwable, exception);
        } else {
            throwable.addSuppressed(exception);
        }
    }
}

package services;

import sharing.ActivityStarter;

/**
 * Holds the shared ActivityStarter (share mode of app.calculator.ui.DialogClickListener).
 */
public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    public final ActivityStarter activityStarter = new ActivityStarter();
}

package com.hp.vse.datamgr.repository;

/**
 * Abstract Factory.  This will produce VSERepositoryManager, VSEWorkloadBuilder, and VSELicenseManager instances.
 */
public abstract class VSEFactory {
    /**
     * The one shared instance: getFactory() fills it on first use, and setFactory() can replace it
     * at any time for every later caller.
     */
    private static VSEFactory factory;
    /**
     * This method will instantiate (if necessary) and return a VSEFactory implementation.
     * This factory is used to create VSERepositoryManagers, VSEWorkloadBuilders, and VSELicenseManagers.
     * @return factory implementation
     * @throws VSERepositoryException if problems occur creating a factory implementation
     */
    public static final VSEFactory getFactory() throws VSERepositoryException {
        // Built only on the first call. Later calls return the same instance until setFactory()
        // changes it.
        if (factory == null) {
            try {
                // Loaded by name, so this package has no compile-time dependency on the
                // implementation. That class needs an accessible no-argument constructor, and a
                // class that is not a VSEFactory fails with an unwrapped ClassCastException.
                factory = (VSEFactory)Class.forName("com.hp.gwlm.vse.VSEFactoryImpl").newInstance();
            } catch (InstantiationException e) {
                // Each reflection failure is wrapped, so callers only have to handle
                // VSERepositoryException.
                throw new VSERepositoryException(e);
            } catch (IllegalAccessException e) {
                throw new VSERepositoryException(e);
            } catch (ClassNotFoundException e) {
                throw new VSERepositoryException(e);
            }
        }

        return factory;
    }
    /**
     * This method sets the factory to be used when getFactory() is called.  This would typically
     * be used by test cases.
     * @param factory factory to use
     */
    public static final void setFactory(VSEFactory factory) {
        // Setting null makes the next getFactory() load the named implementation again.
        VSEFactory.factory = factory;
    }
    /**
     * This method will create a VSERepositoryManager implementation.
     * @return repository manager implementation
     * @throws VSERepositoryException if problems occur creating a repository manager implementation
     */
    public abstract VSERepositoryManager create() throws VSERepositoryException;
    /**
     * Creates a VSEWorkloadBuilder implementation.
     * @return workload builder
     * @throws VSERepositoryException if problems creating an implementation
     */
    public abstract VSEWorkloadBuilder createWorkloadBuilder() throws VSERepositoryException;
    /**
     * This method will create a VSELicenseManager implementation.
     * @return license manager implementation
     * @throws VSERepositoryException if problems occur creating a license manager implementation
     */
    public abstract VSELicenseManager createLicenseMgr() throws VSERepositoryException;
}

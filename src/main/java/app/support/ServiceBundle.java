/*
 * Holds three values taken from the dao at construction; each cast throws ClassCastException if
 * the dao field has another type.
 */
package app.support;

import app.execution.db.MkMediaDaoImpl;

public final class ServiceBundle {
    public final AppInfo2 config;
    public final RequestSource session;
    public final RequestConfig logger;

    public ServiceBundle(MkMediaDaoImpl dao) {
        this.config = (AppInfo2) dao.appInfo;
        this.session = (RequestSource) dao.requestSource;
        this.logger = (RequestConfig) dao.requestConfig;
    }
}

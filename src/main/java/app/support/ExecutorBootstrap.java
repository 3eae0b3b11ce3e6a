/*
 * Starts a request work queue backed by a disk cache and a network interceptor, and adjusts a
 * packed text range after another range is removed. startThreadPool builds the WorkQueue and stops
 * any workers it already holds. It then starts one cache worker, plus one network worker for each
 * slot of the networkWorkers array, all sharing the queue's cache and delivery. coerceTextRange
 * unpacks both ranges, picks a case by how they overlap, and repacks the result with
 * TextRanges.pack.
 */
package app.support;

import android.content.Context;

import androidx.compose.ui.text.m0_2;

import app.location.internal.ConnectionFactory;
import app.measurement.internal.InterceptorHolder;
import app.messages.DiskCache;
import app.requests.CacheWorker;
import app.requests.NetworkWorker;
import app.requests.WorkQueue;
import app.state.SharedState;
import app.storage.CacheDirectory;

public abstract class ExecutorBootstrap {
    public static SharedState sharedInstance;

    public static WorkQueue startThreadPool(Context context) {
        InterceptorHolder interceptorHolder = new InterceptorHolder(new ConnectionFactory(19));
        Context applicationContext = context.getApplicationContext();
        CacheDirectory databaseService = new CacheDirectory(applicationContext);
        WorkQueue gQueue = new WorkQueue(new DiskCache(databaseService), interceptorHolder);

        // Each existing worker gets quit set before it is interrupted, so a worker woken from a
        // blocking wait can see the flag.
        CacheWorker putThread = gQueue.cacheWorker;
        if (putThread != null) {
            putThread.quit = true;
            putThread.interrupt();
        }

        NetworkWorker[] takeThreads = gQueue.networkWorkers;
        for (NetworkWorker takeThread : takeThreads) {
            if (takeThread != null) {
                takeThread.quit = true;
                takeThread.interrupt();
            }
        }

        CacheWorker cacheWorker = new CacheWorker(gQueue.cacheQueue, gQueue.networkQueue, gQueue.cache, gQueue.delivery);
        gQueue.cacheWorker = cacheWorker;
        cacheWorker.start();

        // The number of network workers is the length of the array that WorkQueue created; each
        // slot is replaced by a freshly started worker.
        for (int i = 0; i < gQueue.networkWorkers.length; ++i) {
            NetworkWorker networkWorker = new NetworkWorker(gQueue.networkQueue, gQueue.network, gQueue.cache, gQueue.delivery);
            gQueue.networkWorkers[i] = networkWorker;
            networkWorker.start();
        }

        return gQueue;
    }

    public static final long coerceTextRange(long range, long removed) {
        int start = m0_2.e(range);
        int end = m0_2.d(range);

        // partiallyOverlap is true when the two spans intersect. zeroLength is true when removed
        // covers range entirely; for example, range 3..5 inside removed 2..8 collapses to an empty
        // range at 2.
        boolean partiallyOverlap = m0_2.e(removed) < m0_2.d(range) && m0_2.e(range) < m0_2.d(removed);
        boolean zeroLength = m0_2.e(removed) <= m0_2.e(range) && m0_2.d(range) <= m0_2.d(removed);

        int minus;
        if (partiallyOverlap) {
            if (zeroLength) {
                minus = m0_2.e(removed);
                end = minus;
                start = end;
            } else if (m0_2.e(range) <= m0_2.e(removed) && m0_2.d(removed) <= m0_2.d(range)) {
                minus = m0_2.c(removed);
                end -= minus;
            } else {
                int m_value = m0_2.e(removed);
                if (start < m0_2.d(removed) && m_value <= start) {
                    start = m0_2.e(removed);
                    minus = m0_2.c(removed);
                    end -= minus;
                } else {
                    end = m0_2.e(removed);
                }
            }
        } else if (end <= m0_2.e(removed)) {
            // A range that ends at or before the point where removed begins is returned unchanged:
            // range 2..4 with removed 5..8 stays 2..4.
            return TextRanges.pack(start, end);
        } else {
            minus = m0_2.c(removed);
            start -= minus;
            minus = m0_2.c(removed);
            end -= minus;
        }

        return TextRanges.pack(start, end);
    }
}

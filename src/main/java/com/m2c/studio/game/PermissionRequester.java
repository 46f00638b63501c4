/*
 * Requests runtime permissions through a headless PermissionFragment and returns a merged
 * Permission for each group of results. request builds a pipeline with three stages: a trigger
 * stream, a mapping from each trigger to an ordered stream with one result per permission, and a
 * buffer that groups every permissions.length results into one combined Permission. Permissions
 * that are already granted or revoked by policy resolve at once. The others wait on
 * PublishSubjects shared through the fragment's pendingRequests map. Only permissions without an
 * existing subject are sent to the system, in a single requestPermissions call with code 42.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableBuffer;
import io.reactivex.internal.operators.observable.ObservableConcatMap;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFromArray;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import io.reactivex.internal.util.ArrayListSupplier;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

public final class PermissionRequester
{
    /**
     * Marker item; its value is never read, and only its emission starts a round of checks.
     */
    static final Object     TRIGGER = new Object();
    PermissionFragment fragment;
    
    public PermissionRequester(Activity activity)
    {
        // The fragment must be attached before isGranted or request use its activity.
        fragment = getLazySingleton(activity);
    }
    
    private PermissionFragment getLazySingleton(Activity activity)
    {
        // A fragment already added under this tag is reused, so every requester on an activity
        // shares one pendingRequests map.
        PermissionFragment rxPermissionsFragment = (PermissionFragment)activity.getFragmentManager().findFragmentByTag("RxPermissions");
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance)
        {
            rxPermissionsFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(rxPermissionsFragment, "RxPermissions").commitAllowingStateLoss();
            // Runs the add right away instead of later, so the fragment is attached and
            // getActivity works as soon as the constructor returns.
            fragmentManager.executePendingTransactions();
        }
        return rxPermissionsFragment;
    }
    
    public final Observable<Permission> request(final String... permissions)
    {
        ObservableTransformer composer = new ObservableTransformer()
        {
             public ObservableSource apply(Observable upstream)
             {
                 // Validation happens when the composer is applied, which request does right away,
                 // so a call with no permissions throws from request itself.
                 if ((permissions == null) || (permissions.length == 0)) {
                     throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
                 }
                 // Emits a trigger only when every permission already has a pending subject, for
                 // example after recreation while a request is still outstanding; otherwise it is
                 // empty.
                 Observable<?> allRequested = pending(permissions);
                 Observable<?> requests;
                 if (upstream == null)
                 {
                     requests = Observable.just(TRIGGER);
                 }
                 else
                 {
                	 ObjectHelper.requireNonNull(upstream, "source1 is null");
                     ObjectHelper.requireNonNull(allRequested, "source2 is null");
                     ObservableSource[] mergeSources = new ObservableSource[] { upstream, allRequested };
                     ObjectHelper.requireNonNull(mergeSources, "items is null");
                     // Merges the caller's trigger with the pending trigger at most two at a time,
                     // so the mapper below runs once or twice.
                     requests = RxJavaPlugins.onAssembly(new ObservableFromArray(mergeSources)).flatMap(Functions.identity(), 2);
                 }
                 Function requestMapper = new Function()
                 {
                     public Object apply(Object object)
                     {
                         List sources = new ArrayList(permissions.length);
                         List checkPermissions = new ArrayList();
                         for (String permission : permissions)
                         {
                             Permission result;
                             // Each permission has one of three outcomes: granted gives an
                             // immediate granted result, revoked by policy gives an immediate
                             // denied result without rationale, and anything else waits on a
                             // subject.
                             if (isGranted(permission))
                             {
                                 result = new Permission(permission, true, false);
                             }
                             else
                             {
                                 boolean isRevokedByPolicy = false;
                                 if (isRuntimePermissionRequired())
                                 {
                                     // isPermissionRevokedByPolicy needs API 23, which the check
                                     // above ensures.
                                     isRevokedByPolicy = fragment.getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, fragment.getActivity().getPackageName());
                                 }
                                 if (!isRevokedByPolicy)
                                 {
                                     PublishSubject<Permission> subject = fragment.pendingRequests.get(permission);
                                     // An existing subject is reused so that a permission already
                                     // being asked is not asked again; only new permissions join
                                     // checkPermissions.
                                     if (subject == null)
                                     {
                                         checkPermissions.add(permission);
                                         subject = PublishSubject.create();
                                         fragment.pendingRequests.put(permission, subject);
                                     }
                                     sources.add(subject);
                                     continue;
                                 }
                                 result = new Permission(permission, false, false);
                             }
                             sources.add(Observable.just(result));
                         }
                         if (!checkPermissions.isEmpty())
                         {
                             String[] permissionsArray = (String[])checkPermissions.toArray(new String[checkPermissions.size()]);
                             new StringBuilder("requestPermissionsFromFragment ").append(TextUtils.join(", ", permissionsArray));
                             // One system request covers all new permissions, and the results come
                             // back through PermissionFragment.onRequestPermissionsResult.
                             fragment.requestPermissions(permissionsArray, 42);
                         }
                         Observable concatSources = Observable.fromIterable(sources);
                         int prefetch = Observable.bufferSize();
                         ObjectHelper.requireNonNull(concatSources, "sources is null");
                         ObjectHelper.verifyPositive(prefetch, "prefetch");
                         // concatMap subscribes to the sources in order and waits for each one to
                         // complete, so results come out in the order the permissions were passed.
                         return RxJavaPlugins.onAssembly(new ObservableConcatMap(concatSources, Functions.identity(), prefetch, ErrorMode.IMMEDIATE));
                     }
                 };
                 // The Integer.MAX_VALUE concurrency lets both trigger rounds run at the same
                 // time.
                 Observable results = requests.flatMap(requestMapper, Integer.MAX_VALUE);
                 // collect one result per requested permission
                 int count = permissions.length;
                 Callable callable = ArrayListSupplier.asCallable();
                 ObjectHelper.verifyPositive(count, "count");
                 ObjectHelper.verifyPositive(count, "skip");
                 ObjectHelper.requireNonNull(callable, "bufferSupplier is null");
                 // Since count equals skip, buffers never overlap; for three permissions, results
                 // r1 to r6 from two rounds become [r1,r2,r3] and [r4,r5,r6], and each list is
                 // merged by Permission(List).
                 return RxJavaPlugins.onAssembly(new ObservableBuffer(results, count, count, callable)).flatMap(new Function()
                 {
                     public Object apply(Object buffered)
                     {
                         List list = (List)buffered;
                         // An empty buffer yields no item, so no merged Permission is ever built
                         // from an empty list.
                         if (list.isEmpty()) {
                             return RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
                         }
                         return Observable.just(new Permission(list));
                     }
                 }, Integer.MAX_VALUE);
             }
        };
        ObjectHelper.requireNonNull(composer, "composer is null");
        // The composer is applied now, so pending is evaluated at call time, while the
        // per-permission checks in requestMapper run only when the result is subscribed.
        ObservableSource source = composer.apply(Observable.just(TRIGGER));
        ObjectHelper.requireNonNull(source, "source is null");
        if ((source instanceof Observable)) {
            return RxJavaPlugins.onAssembly((Observable)source);
        }
        return RxJavaPlugins.onAssembly(new ObservableFromUnsafeSource(source));
    }
    
    public final boolean isGranted(String permission)
    {
        // Below API 23, permissions are granted at install time, so every one counts as granted.
        if (!isRuntimePermissionRequired()) {
            return true;
        }
        return this.fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isRuntimePermissionRequired()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    
    final Observable<?> pending(String... permissions)
    {
        int i = 0;
        int j = permissions.length;
        while (i < j)
        {
            String permission = permissions[i];
            // For example, with only "a" pending, pending("a", "b") returns empty because "b" is
            // missing.
            if (!this.fragment.pendingRequests.containsKey(permission)) {
                return RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
            }
            i++;
        }
        return Observable.just(TRIGGER);
    }
}

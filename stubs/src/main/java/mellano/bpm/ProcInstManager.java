/*
 * Stand-in for the product's BPM engine (not the real one): creates and finds the instances and
 * moves step instances through their statuses. Instances live in memory; each commit writes the
 * process and step instances to the two tables of DbUtil.
 */
package mellano.bpm;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.datamanager.PersistentClasses;
import mellano.epi.datamanager.Transaction;
import mellano.epi.event.EventManagerFactory;

public class ProcInstManager {
    private final Class<?> procInstClass = Settings.getClass("procInstClass");
    private final Class<?> stepInstClass = Settings.getClass("stepInstClass");
    private final Class<?> alarmInstClass = Settings.getClass("alarmInstClass");
    private final Map<String, ProcInst> procInsts = new LinkedHashMap<>();
    private final Map<String, StepInst> stepInsts = new LinkedHashMap<>();
    private final Map<String, Dependency> dependencies = new LinkedHashMap<>();
    private final Map<String, Rendezvous> rendezvous = new LinkedHashMap<>();
    private int lastId;

    ProcInstManager() {
        Transaction.addWriter(this::write);
    }

    /** Creates the root instance, started unless the info says otherwise; id null for a generated one. */
    public ProcInst createRootProcInst(BusinessProcess busProc, String id, RootCreateInfo info)
        throws BpmOpFailedException {
        ProcInst root = newProcInst(busProc, id, null);
        if (info.isMakeBeginStepInstAvailable())
            root.startRootProcInst();
        return root;
    }

    private ProcInst newProcInst(BusinessProcess busProc, String id, SubprocessStepInst subprocessStepInst) {
        ProcInst pi = (ProcInst) PersistentClasses.newInstance(procInstClass);
        pi.id = id != null ? id : newId("PI");
        pi.busProc = busProc;
        pi.creationDate = new Date();
        pi.assignee = busProc.assigneeExpr;
        pi.subprocessStepInst = subprocessStepInst;
        if (subprocessStepInst == null) {
            pi.rootProcInst = pi;
        } else {
            pi.parentProcInst = subprocessStepInst.parentProcInst;
            pi.rootProcInst = pi.parentProcInst.rootProcInst;
            pi.parentProcInst.subprocInsts.add(pi);
        }
        pi.init();
        procInsts.put(pi.id, pi);
        for (Step step : busProc.steps) {
            Class<?> cls = !(step instanceof SubprocessStep) ? stepInstClass
                : ((SubprocessStep) step).adHoc ? AdHocControl.class : SubprocessStepInst.class;
            StepInst si = (StepInst) PersistentClasses.newInstance(cls);
            si.id = newId("SI");
            si.step = step;
            si.parentProcInst = pi;
            si.assignee = step.assigneeExpr;
            si.init();
            pi.stepInsts.add(si);
            stepInsts.put(si.id, si);
        }
        return pi;
    }

    /** Creates and starts a subprocess instance of the subprocess step instance. */
    ProcInst startSubprocInst(SubprocessStepInst si) throws BpmOpFailedException {
        BusinessProcess proxied = ((SubprocessStep) si.step).getProxiedProcess(null);
        if (proxied == null)
            throw new BusProcExprException("no process proxied by " + si.step.id, null);
        ProcInst sub = newProcInst(proxied, null, si);
        sub.startRootProcInst();
        return sub;
    }

    private String newId(String prefix) {
        return prefix + "-" + ++lastId;
    }

    public ProcInst getProcInst(String id) {
        ProcInst pi = procInsts.get(id);
        if (pi == null)
            throw new ProcInstNotFoundException(id);
        return pi;
    }

    /** Instances live in memory, so loading only finds the root. */
    public ProcInst loadRootProcInst(String id) {
        return getProcInst(id).rootProcInst;
    }

    public StepInst getStepInst(String id) throws StepInstNotFoundException {
        StepInst si = stepInsts.get(id);
        if (si == null)
            throw new StepInstNotFoundException(id);
        return si;
    }

    public Dependency getDependency(String id) throws DependencyNotFoundException {
        Dependency dep = dependencies.get(id);
        if (dep == null)
            throw new DependencyNotFoundException(id);
        return dep;
    }

    public Rendezvous getRendezvous(String id) throws RendezvousNotFoundException {
        Rendezvous rend = rendezvous.get(id);
        if (rend == null)
            throw new RendezvousNotFoundException(id);
        return rend;
    }

    public ProcInstTraversal createProcInstTraversal(ProcInst procInst) {
        return new ProcInstTraversal(procInst);
    }

    void add(Dependency dep) {
        dep.id = newId("DEP");
        dependencies.put(dep.id, dep);
        holdBack(dep.dependentStepInst);
    }

    void remove(Dependency dep) {
        dependencies.remove(dep.id);
    }

    void add(Rendezvous rend) {
        if (rend.id == null)
            rend.id = newId("REND");
        rendezvous.put(rend.id, rend);
    }

    void remove(Rendezvous rend) {
        rendezvous.remove(rend.id);
    }

    List<Rendezvous> rendezvousOf(StepInst si) {
        List<Rendezvous> of = new ArrayList<>();
        for (Rendezvous rend : rendezvous.values())
            if (rend.stepInsts.contains(si))
                of.add(rend);
        return of;
    }

    boolean rendezvousReady(StepInst si) {
        return rendezvousOf(si).stream().allMatch(rend -> rend.ready);
    }

    /** Root open, and every previous step's instance finished, or the begin step of a started instance. */
    boolean flowsIn(StepInst si) {
        ProcInst pi = si.parentProcInst;
        if (pi.getRootStatus() != RootProcInstStatus.open)
            return false;
        if (si.step.isBeginStep())
            return pi.started;
        for (StepInst prev : pi.stepInsts)
            if (prev.step.nextSteps.contains(si.step) && prev.status != StepInstStatus.finished)
                return false;
        return true;
    }

    boolean dependenciesFulfilled(StepInst si) {
        for (Dependency dep : dependencies.values())
            if (dep.dependentStepInst == si && !dep.isFulfilled())
                return false;
        return true;
    }

    /** Makes each listed unready instance available where its flows and dependencies allow. */
    public void makeStepInstsAvail(List list, List out) throws BpmOpFailedException {
        for (Object o : list) {
            StepInst si = (StepInst) o;
            if (si.status == StepInstStatus.unready && flowsIn(si) && dependenciesFulfilled(si))
                makeAvail(si, out);
        }
    }

    /** Makes each listed unready instance of an open tree available, whatever its flows and dependencies. */
    public void makeStepInstsAvailIgnoringInFlows(List list, List out) throws BpmOpFailedException {
        for (Object o : list) {
            StepInst si = (StepInst) o;
            if (si.status == StepInstStatus.unready && si.getRootStatus() == RootProcInstStatus.open)
                makeAvail(si, out);
        }
    }

    private void makeAvail(StepInst si, List out) throws BpmOpFailedException {
        si.waitDate = new Date();
        for (Alarm alarm : si.step.alarms) {
            AlarmInst ai = (AlarmInst) PersistentClasses.newInstance(alarmInstClass);
            ai.alarm = alarm;
            ai.stepInst = si;
            si.alarmInsts.add(ai);
        }
        if (out != null)
            out.add(si);
        if (si instanceof AdHocControl) {
            setStatus(si, StepInstStatus.activeAdHocControl);
        } else if (si instanceof SubprocessStepInst) {
            setStatus(si, StepInstStatus.started);
            startSubprocInst((SubprocessStepInst) si);
        } else {
            setStatus(si, StepInstStatus.available);
        }
    }

    void makeNextAvail(StepInst si, List out) throws BpmOpFailedException {
        List<StepInst> next = new ArrayList<>();
        for (StepInst other : si.parentProcInst.stepInsts)
            if (si.step.nextSteps.contains(other.step))
                next.add(other);
        for (Dependency dep : dependencies.values())
            if (dep.prereqStepInst == si)
                next.add(dep.dependentStepInst);
        makeStepInstsAvail(next, out);
    }

    /**
     * Finishes the instance: its alarms go, the next ones become available, and when it ends its
     * process instance, the subprocess step instance that made that one finishes too.
     */
    void finished(StepInst si) throws BpmOpFailedException {
        si.alarmInsts.clear();
        setStatus(si, StepInstStatus.finished);
        makeNextAvail(si, null);
        SubprocessStepInst parentStep = si.parentProcInst.subprocessStepInst;
        if (si.step.nextSteps.isEmpty() && parentStep != null && !(parentStep instanceof AdHocControl)
            && parentStep.status == StepInstStatus.started)
            finished(parentStep);
    }

    /** An available instance that an unfulfilled dependency holds goes back to unready. */
    void holdBack(StepInst si) {
        if (si.status == StepInstStatus.available && !dependenciesFulfilled(si)) {
            si.alarmInsts.clear();
            si.status = StepInstStatus.unready;
        }
    }

    void setStatus(StepInst si, StepInstStatus status) throws BpmOpFailedException {
        si.status = status;
        for (Rendezvous rend : rendezvousOf(si))
            rend.recompute();
        for (Dependency dep : new ArrayList<>(dependencies.values())) {
            if (dep.prereqStepInst == si) {
                dep.madeUnready = false;
                holdBack(dep.dependentStepInst);
                makeStepInstsAvail(List.of(dep.dependentStepInst), null);
            }
        }
    }

    /** Calls the step's start function, "class.method" taking the StepInst. */
    void callStartFunc(StepInst si) throws BpmOpFailedException {
        String func = si.step.startFunc;
        int dot = func.lastIndexOf('.');
        try {
            Class.forName(func.substring(0, dot)).getMethod(func.substring(dot + 1), StepInst.class).invoke(null, si);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof BpmOpFailedException)
                throw (BpmOpFailedException) e.getCause();
            throw new BpmOpFailedException(e.getCause().toString(), e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new BusProcExprException("cannot call " + func, e);
        }
    }

    /** The host's clock calls this: reports every expired, unreported alarm instance in one event. */
    public void reportExpiredAlarms() {
        long now = System.currentTimeMillis();
        List<AlarmInst> expired = new ArrayList<>();
        for (StepInst si : stepInsts.values())
            for (AlarmInst ai : si.alarmInsts)
                if (!ai.reported && ai.isExpired(now)) {
                    ai.reported = true;
                    expired.add(ai);
                }
        if (!expired.isEmpty())
            EventManagerFactory.get().report(new AlarmsExpiredEvent(expired.toArray(new AlarmInst[0])));
    }

    private void write() throws SQLException {
        try (Connection conn = DbUtil.getConnection();
            PreparedStatement procStmt = conn.prepareStatement("merge into " + DbUtil.procInstTableActiveCN
                + " (objid, process2process, root2proc_inst, parent2proc_inst, reference_text, description,"
                + " custom_status, assignee, subprocess2step, creation_time, priority_info, root_status)"
                + " key (objid) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            PreparedStatement stepStmt = conn.prepareStatement("merge into " + DbUtil.stepInstTableActiveCN
                + " (objid, step2step, root2proc_inst, parent2proc_inst, reference_text, description,"
                + " custom_status, assignee, worker, wait_time, priority, priority_info, status, active_status)"
                + " key (objid) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            for (ProcInst pi : procInsts.values()) {
                setElem(procStmt, pi, pi.busProc.id);
                procStmt.setString(9, pi.subprocessStepInst == null ? null : pi.subprocessStepInst.step.id);
                procStmt.setTimestamp(10, new Timestamp(pi.creationDate.getTime()));
                procStmt.setInt(11, pi.getPriorityInfo());
                procStmt.setInt(12, pi.getRootStatus().value);
                procStmt.executeUpdate();
            }
            for (StepInst si : stepInsts.values()) {
                setElem(stepStmt, si, si.step.id);
                stepStmt.setString(9, si.worker);
                stepStmt.setTimestamp(10, si.waitDate == null ? null : new Timestamp(si.waitDate.getTime()));
                stepStmt.setInt(11, si.getPriority());
                stepStmt.setInt(12, si.getPriorityInfo());
                stepStmt.setInt(13, si.status.value);
                stepStmt.setInt(14, si.status.value);
                stepStmt.executeUpdate();
            }
        }
    }

    private static void setElem(PreparedStatement stmt, ProcInstElem elem, String definitionId) throws SQLException {
        stmt.setString(1, elem.id);
        stmt.setString(2, definitionId);
        stmt.setString(3, elem.getRootProcInst().id);
        stmt.setString(4, elem.parentProcInst == null ? null : elem.parentProcInst.id);
        stmt.setString(5, elem.getReferenceText());
        stmt.setString(6, elem.getDescription());
        stmt.setString(7, elem.getCustomStatus());
        stmt.setString(8, elem.assignee);
    }
}

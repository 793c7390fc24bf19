/*
 * Stand-in for the product's BPM engine (not the real one): the business process definitions,
 * loaded from the definitions file that bpm.properties names.
 */
package mellano.bpm;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusProcManager {
    private final Map<String, BusinessProcess> busProcs = new LinkedHashMap<>();
    private final Map<String, Step> steps = new LinkedHashMap<>();

    BusProcManager(String resource) {
        Map<Step, String> next = new LinkedHashMap<>();
        try (InputStream in = BusProcManager.class.getResourceAsStream("/" + resource)) {
            NodeList procs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement().getElementsByTagName("busProc");
            for (int p = 0; p < procs.getLength(); p++) {
                Element pe = (Element) procs.item(p);
                BusinessProcess bp = new BusinessProcess();
                read(bp, pe);
                bp.version = Integer.parseInt(pe.getAttribute("version"));
                bp.pessimisticLocking = Boolean.parseBoolean(pe.getAttribute("pessimisticLocking"));
                bp.isTransient = Boolean.parseBoolean(pe.getAttribute("transient"));
                NodeList stepEls = pe.getElementsByTagName("step");
                for (int s = 0; s < stepEls.getLength(); s++) {
                    Element se = (Element) stepEls.item(s);
                    Step step = se.hasAttribute("subprocess") ? new SubprocessStep() : new Step();
                    read(step, se);
                    step.parentProcess = bp;
                    step.startFunc = attr(se, "startFunc");
                    step.invokingExpression = attr(se, "invokingExpression");
                    if (step instanceof SubprocessStep) {
                        SubprocessStep sub = (SubprocessStep) step;
                        sub.proxiedProcessBaseName = se.getAttribute("subprocess");
                        sub.proxiedProcessVersion = Integer.parseInt(se.getAttribute("version"));
                        sub.iterType = IterationType.valueOf(se.getAttribute("iteration"));
                        sub.adHoc = Boolean.parseBoolean(se.getAttribute("adHoc"));
                    }
                    NodeList alarmEls = se.getElementsByTagName("alarm");
                    for (int a = 0; a < alarmEls.getLength(); a++) {
                        Element ae = (Element) alarmEls.item(a);
                        Alarm alarm = (Alarm) Class.forName(ae.getAttribute("class")).getConstructor().newInstance();
                        alarm.delaySeconds = Long.parseLong(ae.getAttribute("delay"));
                        step.alarms.add(alarm);
                    }
                    next.put(step, se.getAttribute("next"));
                    bp.steps.add(step);
                    steps.put(step.id, step);
                }
                busProcs.put(bp.id, bp);
            }
            for (Map.Entry<Step, String> e : next.entrySet())
                for (String id : e.getValue().trim().split("\\s+"))
                    if (!id.isEmpty())
                        e.getKey().nextSteps.add(getStep(id));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the definitions " + resource, e);
        }
    }

    private static void read(BusProcElem elem, Element e) {
        elem.id = e.getAttribute("id");
        elem.name = e.getAttribute("name");
        elem.description = attr(e, "description");
        elem.assigneeExpr = attr(e, "assignee");
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    public BusinessProcess[] getAllBusProcs() {
        return busProcs.values().toArray(new BusinessProcess[0]);
    }

    public BusinessProcess getBusProc(String id) {
        BusinessProcess bp = busProcs.get(id);
        if (bp == null)
            throw new BusProcNotFoundException(id);
        return bp;
    }

    public BusinessProcess getBusProcByName(String name) {
        for (BusinessProcess bp : busProcs.values())
            if (bp.name.equals(name))
                return bp;
        throw new BusProcNotFoundException(name);
    }

    BusinessProcess findBusProc(String name, int version) {
        for (BusinessProcess bp : busProcs.values())
            if (bp.name.equals(name) && bp.version == version)
                return bp;
        return null;
    }

    public Step getStep(String id) throws StepNotFoundException {
        Step step = steps.get(id);
        if (step == null)
            throw new StepNotFoundException(id);
        return step;
    }

    /** A step's objid is its id. */
    public Step getStepByObjid(String objid) throws StepNotFoundException {
        return getStep(objid);
    }
}

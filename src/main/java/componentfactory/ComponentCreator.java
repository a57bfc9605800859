/*
 * Acts as one Firebase component factory whose behavior is picked by an integer kind stored at
 * construction. Each create call forwards the component container to one static factory method.
 * Kinds 0 to 3 select transport, heartbeat, installations and messaging, and any other value falls
 * back to the user-agent publisher.
 */
package componentfactory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

/** @noinspection ALL*/
public final class ComponentCreator implements ComponentFactory {
    public ComponentCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Because the default branch catches everything else, a kind of 4 and a kind of -1 both
        // yield the user-agent publisher.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.a(componentContainer);
            case 1:
                return DefaultHeartBeatController.b(componentContainer);
            case 2:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 3:
                return FirebaseMessagingRegistrar.a(componentContainer);
            default:
                return DefaultUserAgentPublisher.a(componentContainer);
        }
    }
}

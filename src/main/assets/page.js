// What PrivacyActivity sets on its pages once they have loaded: each fills the element of that id.
function fill(id, text) { var e = document.getElementById(id); if (e) { e.textContent = text; } }
function setCompany(name) { fill('company', name); }
function textModify(app) { fill('app', app); }
function setqq(qq) { fill('qq', qq); }
function setVipContent(text) { fill('vip', text); }
function setNotice(text) { fill('notice', text); }

(function () {
    var ad = /(^|[^a-z])(ads?|advert\w*|banner\w*|sponsor\w*)([^a-z]|$)/i;
    var all = document.getElementsByTagName('*');
    for (var i = 0; i < all.length; i++) {
        var el = all[i];
        if (ad.test(el.id || '') || ad.test(typeof el.className === 'string' ? el.className : '')) {
            el.style.display = 'none';
        }
    }
})();
